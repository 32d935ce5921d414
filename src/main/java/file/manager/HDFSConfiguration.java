/*
 * Spring configuration that turns on Spring for Apache Hadoop and scans the service package, so
 * the Hadoop Configuration it builds can be injected into the file manager service.
 */
package file.manager;

import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;
import org.springframework.data.hadoop.config.annotation.EnableHadoop;
import org.springframework.data.hadoop.config.annotation.SpringHadoopConfigurerAdapter;
import org.springframework.data.hadoop.config.annotation.builders.HadoopConfigConfigurer;

@Configuration
@EnableHadoop
@ComponentScan(basePackages = {"file.manager.service", "file.manager"})
public class HDFSConfiguration extends SpringHadoopConfigurerAdapter {

    public void configure( HadoopConfigConfigurer config ) throws Exception {

        // A fixed local HDFS address becomes the default filesystem, so paths without a scheme
        // passed to FileSystem.get callers resolve against it.
        config.fileSystemUri("hdfs://localhost:9000");
    }
}
