package com.alnera.lib.gartatia.model;

/**
 * Gson model of the feedback entry the feedback server answers with; callers only log it.
 */
public class FeedbackEntry {
}
