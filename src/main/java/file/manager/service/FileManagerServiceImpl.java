/*
 * Carries out the file operations with Hadoop's FileSystem API for HDFS and java.nio for local
 * deletion. Each HDFS method gets a FileSystem from the injected Hadoop configuration, turns the
 * caller's strings into Paths and delegates. Failures are rewrapped in the module's checked
 * exceptions, keeping only the message text.
 */
package file.manager.service;

import file.manager.exception.CopyFileException;
import file.manager.exception.DeleteFileException;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Comparator;

import org.apache.hadoop.conf.Configuration;
import org.apache.hadoop.fs.FileSystem;
import org.apache.hadoop.fs.Path;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class FileManagerServiceImpl implements  FileManagerService{

    /**
     * Built by the Spring Hadoop configuration, so it carries the default filesystem URI that
     * every method here depends on.
     */
    @Autowired
    Configuration hadoopConfiguration;


    @Override
    public void copyFromLocalFile(String localFileSrc, String dest) throws CopyFileException {
        try {
            // FileSystem.get returns a cached instance shared by URI and user, so closing it here
            // would affect other callers.
            FileSystem fileSystem = FileSystem.get(hadoopConfiguration);
            Path source = new Path(localFileSrc);
            Path destination = new Path(dest);
            fileSystem.copyFromLocalFile(source, destination);
        } catch (Exception e) {
            // Catching Exception means an IllegalArgumentException from an empty path string also
            // becomes a CopyFileException, while the other methods let such runtime errors
            // through.
            throw new CopyFileException(e.getMessage());
        }
    }

    @Override
    public void copyToLocalFile(String src, String localDestination) throws CopyFileException {
        try {
            FileSystem fileSystem = FileSystem.get(hadoopConfiguration);
            Path source  = new Path(src);
            Path destination = new Path(localDestination);
            // The two-argument form leaves the HDFS source in place.
            fileSystem.copyToLocalFile(source, destination);
        } catch (IOException e) {
            throw new CopyFileException(e.getMessage());
        }
    }

    @Override
    public void removeLocalFile(String filePath) throws DeleteFileException {
        try{
            // If the path is missing, Files.walk throws NoSuchFileException, reported as
            // DeleteFileException. For a plain file, the walk yields only that file.
            java.nio.file.Path path = Paths.get(filePath);
            // reverse order deletes entries before their parent directories
            Files.walk(path)
                    .sorted(Comparator.reverseOrder())
                    .map(java.nio.file.Path::toFile)
                    .forEach(File::delete);
        } catch (IOException e) {
            throw new DeleteFileException(e.getMessage());
        }
    }

    @Override
    public void removeHdfsFile(String filePath) throws DeleteFileException {
        try {
            FileSystem fileSystem = FileSystem.get(hadoopConfiguration);
            Path path = new Path(filePath);
            // Passing true deletes a directory together with its contents. A missing path gives a
            // false result rather than an exception.
            fileSystem.delete(path, true);
        } catch (IOException e) {
            throw new DeleteFileException(e.getMessage());
        }
    }
}
