/*
 * Record of a typed entry with a sender name, an optional subtitle, body text and a timestamp. Its
 * fields are fixed once built, except a validity flag that both constructors set true and
 * invalidate can only clear.
 */
package unnamed;

public final class ScheduleEntry {
    private byte type = 0;
    private String name = "";
    private String subtitle = "";
    private String text = "";
    private long time = 0L;
    private boolean valid = false;

    ScheduleEntry(byte type, String sender, String subtitle, String body, long timestamp) {
        // Delegates the shared fields to the four-argument constructor, then adds the subtitle.
        this(type, sender, body, timestamp);
        this.subtitle = subtitle;
    }

    ScheduleEntry(byte type, String sender, String body, long timestamp) {
        this.type = type;
        this.name = sender;
        this.time = timestamp;
        this.text = body;
        this.valid = true;
    }

    public final byte getType() {
        return this.type;
    }

    public final String getName() {
        return this.name;
    }

    public final String getDisplayName() {
        // A non-empty subtitle takes precedence; otherwise the sender name is shown.
        if (this.subtitle != null && this.subtitle.length() > 0) {
            return this.subtitle;
        }
        return this.name;
    }

    public final String getText() {
        return this.text;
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
