package unnamed;

/**
 * Small immutable container for gateway and location metadata parsed
 * from a packed text.
 */
public final class GeoInfo {

	private String gwid;
	private String continent;
	private String country;
	private String city;

	/**
	 * Extracts the known values from the packed text.
	 *
	 * Expected shape: key:value; key:value; ...
	 */
	protected GeoInfo(String packedInfo) {
		GeoInfo info = this;
		String gwidRaw = StringUtils.getValueBetween(packedInfo, "gwid:", ";");
		String continentRaw = StringUtils.getValueBetween(packedInfo, "continent:", ";");
		String countryRaw = StringUtils.getValueBetween(packedInfo, "country:", ";");
		String cityRaw = StringUtils.getValueBetween(packedInfo, "city:", ";");
		info.gwid = gwidRaw;
		info.continent = continentRaw == null ? "" : UrlCodec.decode(continentRaw);
		info.country = countryRaw == null ? "" : UrlCodec.decode(countryRaw);
		info.city = cityRaw == null ? "" : UrlCodec.decode(cityRaw);
	}

	public final String getGwid() {
		return this.gwid;
	}

	public final String getContinent() {
		return this.continent;
	}

	public final String getCountry() {
		return this.country;
	}

	public final String getCity() {
		return this.city;
	}
}
