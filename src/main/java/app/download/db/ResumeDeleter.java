/*
 * Declares the single operation that removes resume data by task key, carried out by
 * ResumeDataDao.
 */
package app.download.db;

public interface ResumeDeleter {
  void deleteResumeData(String p0);
}
