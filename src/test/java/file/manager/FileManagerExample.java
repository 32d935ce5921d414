package file.manager;

import file.manager.service.FileManagerService;

import org.springframework.context.annotation.AnnotationConfigApplicationContext;

public class FileManagerExample {

    // args: <local file> <hdfs path> <local copy>; moves the file through HDFS and back
    public static void main(String[] args) throws Exception {
        // Closing the context when the run ends, even after a failed step, releases the beans it
        // created.
        try (AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext(HDFSConfiguration.class)) {
            FileManagerService service = context.getBean(FileManagerService.class);
            service.copyFromLocalFile(args[0], args[1]);
            // The local file is removed only after the HDFS copy succeeded, so a failed upload
            // keeps the data.
            service.removeLocalFile(args[0]);
            service.copyToLocalFile(args[1], args[2]);
            service.removeHdfsFile(args[1]);
        }
    }
}
