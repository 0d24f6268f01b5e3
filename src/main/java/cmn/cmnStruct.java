package cmn;

/**
 * Common settings object, created at the start and handed through the frames, panels and plots.
 */
public class cmnStruct
{
	/**
	 * Declares no fields, so every instance is alike.
	 */
	public cmnStruct()
	{
	}
}
