/*
 * Serves GET / with a ModelAndView that names the view "html/mock", leaving the rendering to the
 * configured view resolver.
 */
package com.selribex.klaus.controller;

import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.servlet.ModelAndView;

@Controller
@RequestMapping("/")
public class MainController {

  /**
   * Home
   *
   * @return ModelAndView
   */
  @GetMapping
  public ModelAndView showHome() {
    ModelAndView mov = new ModelAndView();
    mov.setViewName("html/mock");
    return mov;
  }
}
