/*
 * Boots the Spring application; component scanning and auto-configuration start from this package
 * and cover its subpackages.
 */
package com.selribex.klaus;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

@SpringBootApplication
public class KlausApplication {

  public static void main(final String[] args) {
    SpringApplication.run(KlausApplication.class, args);
  }
}
