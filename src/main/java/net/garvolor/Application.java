/*
 * Spring Boot entry point for the organization service. The explicit @ComponentScan replaces the
 * one inside @SpringBootApplication, so TypeExcludeFilter and AutoConfigurationExcludeFilter are
 * restated to keep Boot's default exclusions. The REGEX filter drops classes whose names start
 * with net.garvolor.api.impl., and does not drop classes in packages such as
 * net.garvolor.api.ac.impl. Every Spring Data JPA repository is built on TenantJpaRepository.
 */
package net.garvolor;

import net.garvolor.repository.TenantJpaRepository;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.AutoConfigurationExcludeFilter;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.context.TypeExcludeFilter;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.ComponentScan.Filter;
import org.springframework.context.annotation.FilterType;
import org.springframework.data.jpa.repository.config.EnableJpaRepositories;

/**
 * 组织服务。net.garvolor.api.impl 的 @Service 与控制器同名，不扫描（见 README）；仓库按ID读取也分租户
 */
@SpringBootApplication
@ComponentScan(excludeFilters = {@Filter(type = FilterType.CUSTOM, classes = TypeExcludeFilter.class),
    @Filter(type = FilterType.CUSTOM, classes = AutoConfigurationExcludeFilter.class),
    @Filter(type = FilterType.REGEX, pattern = "net\\.garvolor\\.api\\.impl\\..*")})
@EnableJpaRepositories(repositoryBaseClass = TenantJpaRepository.class)
public class Application {

    // Starts the context with this class as primary source, so component scanning is rooted at
    // net.garvolor and its subpackages.
    public static void main(String[] args) {
        SpringApplication.run(Application.class, args);
    }
}
