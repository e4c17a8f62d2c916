/*
 * Combines the Boolean results of the group's subtasks into a single Boolean with logical AND.
 */
package handler;

import app.text.AppHelper;
import app.util5.AppRuntimeUtils;

public class BooleanTaskGroup extends TaskGroup {
	
	public BooleanTaskGroup(String name) {
		super(name);
	}

	@Override
	public final Boolean combine() {
		Boolean rc = Boolean.TRUE;
		int i;
		int stop;
	  	// Stops at the first false and logs that subtask's class. For example, results true,
	  	// false, true give FALSE after the second, and the third is never read. An empty list
	  	// yields TRUE.
	  	for(i = 0,stop = this.subtasks.size(); i < stop; ++i) {
	  		rc = (Boolean)this.subtasks.get(i).getResult();
	  		if (!rc.booleanValue()) {
	  			StringBuilder sb = new StringBuilder();
                 sb.append(AppHelper.removeMarkers("sta(tis)tic*sRe+sul,t =- fa.lse/ su0b a1cti2on 3= "));
                 sb.append(this.subtasks.get(i).getClass().getName());
                 AppRuntimeUtils.logError(getName(), sb.toString());
                 return Boolean.FALSE;
	  		}
	    }
	    AppRuntimeUtils.logInfo(getName(), AppHelper.removeMarkers("sta(tis)tic*sRe+sul,t =- tr.ue"));
	    return rc;
	}

}
