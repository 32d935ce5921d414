/*
 * Operations for copying files between the local disk and HDFS in either direction and deleting a
 * path on either side, with each failure reported as a checked exception.
 */
package file.manager.service;

import file.manager.exception.CopyFileException;
import file.manager.exception.DeleteFileException;

public interface FileManagerService {

    void copyFromLocalFile(String localFileSrc, String dest) throws CopyFileException;

    void copyToLocalFile(String src, String localDestination) throws CopyFileException;

    void removeLocalFile(String filePath) throws DeleteFileException;

    void removeHdfsFile(String filePath) throws DeleteFileException;
}
