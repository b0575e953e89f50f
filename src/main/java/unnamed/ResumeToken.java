/*
 * Holds one shared NamedSymbol constant named "RESUME_TOKEN".
 */
package unnamed;

public abstract class  ResumeToken {



	public static final NamedSymbol resumeToken = new NamedSymbol("RESUME_TOKEN");


}
