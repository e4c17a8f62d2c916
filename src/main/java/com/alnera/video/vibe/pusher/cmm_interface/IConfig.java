package com.alnera.video.vibe.pusher.cmm_interface;

// Configuration Interface
public interface IConfig {
}
