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
		String gwidRaw = StringUtils.getValueBetween(packedInfo, "gwid:", ";");
		String continentRaw = StringUtils.getValueBetween(packedInfo, "continent:", ";");
		String countryRaw = StringUtils.getValueBetween(packedInfo, "country:", ";");
		String cityRaw = StringUtils.getValueBetween(packedInfo, "city:", ";");
		// gwid stays raw and may be null. The other three are URL-decoded and default to "" when
		// absent.
		this.gwid = gwidRaw;
		this.continent = continentRaw == null ? "" : UrlCodec.decode(continentRaw);
		this.country = countryRaw == null ? "" : UrlCodec.decode(countryRaw);
		this.city = cityRaw == null ? "" : UrlCodec.decode(cityRaw);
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
