package unnamed;

/**
 * Resource ids for strings, referenced by the numbered fields.
 */
public abstract class StringIds {
	public static int idString0 = 2131689473;
	public static int idString1 = 2131689480;
	public static int idString2 = 2131689481;
	public static int idString3 = 2131689482;
	public static int idString4 = 2131689483;
	public static int idString5 = 2131689484;
	public static int idString6 = 2131689485;
	public static int idString7 = 2131689486;
	public static int idString8 = 2131689487;
	public static int idString9 = 2131689488;
	public static int idString10 = 2131689489;
}
