package com.jalnoro.EarPro.splash;

/**
 * The start page that StartPageService fetches.
 */
public class StartPage {
}
