/*
 * Exercises the file manager service against an in-process HDFS cluster that is started once for
 * the whole class, alongside the Spring context that supplies the service. Each test prepares data
 * directly through the cluster's FileSystem or a per-test temporary folder, calls one service
 * method, and then checks the outcome through that same direct route rather than through the
 * service.
 */
package file.manager.service;

import file.manager.HDFSConfiguration;
import file.manager.exception.CopyFileException;
import file.manager.exception.DeleteFileException;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.apache.hadoop.fs.FSDataOutputStream;
import org.apache.hadoop.fs.FileSystem;
import org.apache.hadoop.fs.Path;
import org.apache.hadoop.hdfs.HdfsConfiguration;
import org.apache.hadoop.hdfs.MiniDFSCluster;
import org.apache.commons.io.IOUtils;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

import static org.junit.Assert.*;

public class FileManagerServiceImplTest {

    /**
     * Shared by every test and never cleared between them, so each test works under its own HDFS
     * directory (/up, /down, /gone, /missing) to avoid seeing another test's files.
     */
    private static MiniDFSCluster cluster;
    private static FileSystem hdfs;
    private static AnnotationConfigApplicationContext context;
    private static FileManagerService service;

    /**
     * Gives each test a fresh local directory that JUnit deletes afterwards.
     */
    @Rule
    public TemporaryFolder local = new TemporaryFolder();

    @BeforeClass
    public static void startHdfs() throws Exception {
        // The name node is pinned to port 9000 instead of a random port.
        cluster = new MiniDFSCluster.Builder(new HdfsConfiguration()).nameNodePort(9000).build();
        hdfs = cluster.getFileSystem();
        context = new AnnotationConfigApplicationContext(HDFSConfiguration.class);
        service = context.getBean(FileManagerService.class);
    }

    @AfterClass
    public static void stopHdfs() {
        context.close();
        cluster.shutdown();
    }

    @Test
    public void copyFromLocalFilePutsTheBytesInHdfs() throws Exception {
        File file = local.newFile("in.txt");
        Files.write(file.toPath(), "to hdfs".getBytes(StandardCharsets.UTF_8));

        service.copyFromLocalFile(file.getPath(), "/up/in.txt");

        try (InputStream in = hdfs.open(new Path("/up/in.txt"))) {
            assertEquals("to hdfs", IOUtils.toString(in, StandardCharsets.UTF_8));
        }
    }

    @Test
    public void copyToLocalFileWritesTheBytesOnTheLocalDisk() throws Exception {
        try (FSDataOutputStream out = hdfs.create(new Path("/down/out.txt"))) {
            out.write("from hdfs".getBytes(StandardCharsets.UTF_8));
        }
        // Only a path is built here and no file is created, so the service itself must create the
        // local copy.
        File copy = new File(local.getRoot(), "out.txt");

        service.copyToLocalFile("/down/out.txt", copy.getPath());

        assertEquals("from hdfs", new String(Files.readAllBytes(copy.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void removeLocalFileDeletesTheWholeTree() throws Exception {
        // This creates tree/inner, and leaf.txt goes inside it, so removing "tree" has to delete
        // two directory levels and a file.
        File folder = local.newFolder("tree", "inner");
        assertTrue(new File(folder, "leaf.txt").createNewFile());

        service.removeLocalFile(new File(local.getRoot(), "tree").getPath());

        assertFalse(new File(local.getRoot(), "tree").exists());
    }

    @Test
    public void removeHdfsFileDeletesTheFolderAndItsFiles() throws Exception {
        // Creating the file also creates its parent /gone, so the removal below must delete a
        // non-empty directory.
        hdfs.create(new Path("/gone/leaf.txt")).close();

        service.removeHdfsFile("/gone");

        assertFalse(hdfs.exists(new Path("/gone")));
    }

    @Test
    public void missingSourcesAreReported() {
        // This path is under the temporary root but never created, so every call below finds no
        // source.
        String missing = new File(local.getRoot(), "missing").getPath();
        assertThrows(CopyFileException.class, () -> service.copyFromLocalFile(missing, "/missing"));
        assertThrows(CopyFileException.class, () -> service.copyToLocalFile("/missing", missing));
        assertThrows(DeleteFileException.class, () -> service.removeLocalFile(missing));
    }
}
