package cn.evvidor.haokan.bean;

import java.io.Serializable;

/**
 * Base of the list answers.
 */
public class ListBean implements Serializable {
}
