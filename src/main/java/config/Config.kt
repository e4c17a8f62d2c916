package config

/**
 * Settings object that FileUtils.buildConfig creates with its flag off and hands to the caller's
 * block to fill in.
 */
class Config(var flag: Boolean)
