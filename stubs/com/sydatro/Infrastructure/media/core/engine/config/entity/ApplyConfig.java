// Stand-in for the maker's private media engine SDK (com.sydatro.Infrastructure): ApplyConfig, the base of the engine's configuration
// entities (RemoteConfig and AudioCaptureConfig in the tree extend it). No caller uses a member.
package com.sydatro.Infrastructure.media.core.engine.config.entity;

public class ApplyConfig {
}
