// Stand-in for the maker's private media engine SDK (com.sydatro.Infrastructure): ThemeMatcherConfig. Written from the callers in this tree.
package com.sydatro.Infrastructure.media.core.engine.config.entity.processor;

public class ThemeMatcherConfig {
}
