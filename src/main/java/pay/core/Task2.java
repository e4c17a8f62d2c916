/*
 * Abstract named task with an execute body and a public raw HashMap for its data.
 */
package pay.core;

import java.util.HashMap;

public abstract class Task2 {

    public final HashMap map = new HashMap();

	public abstract void execute();

    public abstract String getName();

}
