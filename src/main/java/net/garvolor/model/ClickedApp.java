/*
 * Serializable app-click model; Jackson skips unknown JSON properties instead of failing on them.
 */
package net.garvolor.model;

import java.io.Serializable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * 应用点击记录
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClickedApp implements Serializable {
    private static final long serialVersionUID = 1L;
}
