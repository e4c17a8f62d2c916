// Stand-in for the maker's private media engine SDK (com.sydatro.Infrastructure): ApplyConfig. Written from the callers in this tree.
package com.sydatro.Infrastructure.media.core.engine.config.entity;

public class ApplyConfig {
}
