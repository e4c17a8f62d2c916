// Stand-in for the NetEase IM SDK's regex helper com.netease.nimlib.net.channel.pipeline.PatternMatcher (vendored SDK;
// no registry serves it); written from IpAddressValidator, which reads the groups of a whole-string match.
package com.netease.nimlib.net.channel.pipeline;

import java.io.Serializable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** A regular expression that must match the whole value. */
public class PatternMatcher implements Serializable {
    private static final long serialVersionUID = 1L;

    private final Pattern pattern;

    public PatternMatcher(String regex) {
        this.pattern = Pattern.compile(regex);
    }

    /** The groups of the match (group 1 to n), or null when the value is null or the pattern does not match it all. */
    public String[] matchGroups(String value) {
        if (value == null) {
            return null;
        }
        Matcher matcher = pattern.matcher(value);
        if (!matcher.matches()) {
            return null;
        }
        String[] groups = new String[matcher.groupCount()];
        for (int i = 0; i < groups.length; i++) {
            groups[i] = matcher.group(i + 1);
        }
        return groups;
    }
}
