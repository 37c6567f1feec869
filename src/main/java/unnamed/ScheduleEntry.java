package unnamed;

public final class ScheduleEntry {
    private byte type = 0;
    private String name = "";
    private String subtitle = "";
    private String code = "";
    private long time = 0L;
    private boolean valid = false;

    ScheduleEntry(byte type, String label, String subtitle, String key, long n) {
        this(type, label, key, n);
        this.subtitle = subtitle;
    }

    ScheduleEntry(byte type, String label, String key, long n) {
        this.type = type;
        this.name = label;
        this.time = n;
        this.code = key;
        this.valid = true;
    }

    public final byte getType() {
        return this.type;
    }

    public final String getName() {
        return this.name;
    }

    public final String getDisplayName() {
        if (this.subtitle != null && this.subtitle.length() > 0) {
            return this.subtitle;
        }
        return this.name;
    }

    public final String getCode() {
        return this.code;
    }

    public final long getTime() {
        return this.time;
    }

    public final void invalidate() {
        this.valid = false;
    }

    public final boolean isValid() {
        return this.valid;
    }
}
