/*
 * Declares the per-task-key thread record operations that ThreadDao carries out.
 */
package app.download.db;

import java.util.ArrayList;

public interface ThreadDataSource {
  ArrayList<ThreadInfo> getThreads(String p0);

  void deleteThreads(String p0);

  void saveThreads(ThreadInfo... p0);
}
