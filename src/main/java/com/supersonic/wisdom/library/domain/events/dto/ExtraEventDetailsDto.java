package com.supersonic.wisdom.library.domain.events.dto;

/**
 * Device details sent with an event under its "extra" key.
 */
public class ExtraEventDetailsDto {

    /**
     * Every field is text, including numbers: the test sets resolutionWidth to "1080".
     */
    public String lang;
    public String country;
    public String connection;
    public String dpi;
    public String resolutionWidth;
    public String resolutionHeight;
}
