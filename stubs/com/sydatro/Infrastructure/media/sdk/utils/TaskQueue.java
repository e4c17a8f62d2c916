// Stand-in for the maker's private media engine SDK (com.sydatro.Infrastructure): TaskQueue. Written from the callers in this tree.
package com.sydatro.Infrastructure.media.sdk.utils;

public class TaskQueue {
}
