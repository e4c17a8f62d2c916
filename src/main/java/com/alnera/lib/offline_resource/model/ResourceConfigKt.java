/*
 * Static helpers over resource-config projects: a joined summary of id, update time and MD5; a
 * single project's id-plus-update-time key; and a test for a split main package.
 */
package com.alnera.lib.offline_resource.model;

import util.LoopCounter;

import app.text.AppHelper;

import java.util.Iterator;
import java.util.List;

public final class ResourceConfigKt
{
    /**
     * Each project adds id, uTime and fullMD5 with a field separator between them. The list
     * separator is written only once sb is non-empty, so it never leads. A null or empty list
     * gives an empty string, and a null id is appended as the text null.
     */
    public static final String getResourceUTimes(ResourceConfig config)
    {
        StringBuilder sb = new StringBuilder();
        List<Project> projects = config.getProjects();
        if (projects != null)
        {
            Iterator<Project> iterator = projects.iterator();

            while (iterator.hasNext())
            {
                Project it = iterator.next();
                if (sb.length() > 0)
                {
                    sb.append(AppHelper.removeMarkers(","));
                }

                sb.append(it.getId());
                sb.append(AppHelper.removeMarkers("`"));
                sb.append(it.getUTime());
                sb.append(AppHelper.removeMarkers("`"));
                sb.append(it.getFullMD5());
            }
        }

        String result = sb.toString();
        return result;
    }

    public static final String getUTime(Project project)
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
     * True only when isSplitPkg() is 1, extend is present and isSubPackage() is 0; for example,
     * isSplitPkg 0 or a missing extend gives false.
     */
    public static final boolean isMainPackage(Project project)
    {
        boolean isMain;
        isMain = false;
        if (project.isSplitPkg() == 1)
        {
            Extend extend = project.getExtend();
            if (extend != null)
            {
                isMain = extend.isSubPackage() == 0;
            }

        }

        return isMain;
    }
}
