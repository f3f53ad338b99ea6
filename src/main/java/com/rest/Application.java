/*
 * Starts the Spring Boot application with Swagger API description enabled, passing the
 * command-line arguments to SpringApplication.run.
 */
package com.rest;

import com.mangofactory.swagger.plugin.EnableSwagger;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

@EnableSwagger
@SpringBootApplication
public class Application {
    public static void main(String[] args) {
        SpringApplication.run(Application.class, args);
    }
}
