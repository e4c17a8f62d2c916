// Stand-in for the maker's private media engine SDK (com.sydatro.Infrastructure): RendererConfig. Written from the callers in this tree.
package com.sydatro.Infrastructure.media.core.engine.config.entity.renderer;

public class RendererConfig {
}
