/*
 * Declares a public class in this package that has no fields or methods.
 */
package cn.evvidor.haokan.ui.openvip;

public class MD5 {

}
