/*
 * Static helpers that build strings from SSR project ids and update times: a summary of the whole
 * list, one project's key and a file name. Each per-project helper returns the
 * AppHelper.removeMarkers("") output when the id is null.
 */
package com.alnera.lib.offline_resource.model;

import util.LoopCounter;

import app.text.AppHelper;

import java.util.Iterator;
import java.util.List;

public final class SSRConfigKt
{
    /**
     * Works like the resource summary but writes only id and uTime, with no MD5; the separator
     * goes between projects, never before the first, and a null or empty list gives an empty
     * string.
     */
    public static final String getUTimes(SSRConfig config)
    {
        StringBuilder sb = new StringBuilder();
        List<SSRProject> projects = config.getProjects();
        if (projects != null)
        {
            Iterator<SSRProject> iterator = projects.iterator();

            while (iterator.hasNext())
            {
                SSRProject it = iterator.next();
                if (sb.length() > 0)
                {
                    sb.append(AppHelper.removeMarkers(","));
                }

                sb.append(it.getId());
                sb.append(AppHelper.removeMarkers("`"));
                sb.append(it.getUTime());
            }
        }

        String result = sb.toString();
        return result;
    }

    /**
     * Unlike the list summary, where a null id is appended as the text null, this returns the
     * fallback.
     */
    public static final String getUTimes(SSRProject project)
    {
        String id = project.getId();
        String value;
        if (id != null)
        {
            value = id.concat(AppHelper.removeMarkers("`"));
            if (value != null)
            {
                StringBuilder builder = LoopCounter.newBuilder(value);
                return builder.append(project.getUTime()).toString();
            }
        }

        value = AppHelper.removeMarkers("");
        return value;
    }

    /**
     * The name is the id plus a separator, with uTime appended to the builder that
     * LoopCounter.newBuilder makes from it, then a suffix from AppHelper.removeMarkers; only a
     * null id takes the fallback path.
     */
    public static final String getFileName(SSRProject project)
    {
        String name = project.getId();
        String value;
        if (name != null)
        {
            value = name.concat(AppHelper.removeMarkers("_"));
            if (value != null)
            {
                StringBuilder builder = LoopCounter.newBuilder(value);
                name = builder.append(project.getUTime()).toString();
                if (name != null)
                {
                    value = name.concat(AppHelper.removeMarkers(".ht(ml"));
                    if (value != null)
                    {
                        return value;
                    }
                }
            }
        }

        value = AppHelper.removeMarkers("");
        return value;
    }
}
