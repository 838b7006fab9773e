package cn.evvidor.haokan.ui.openvip;

/**
 * Posted when a payment result comes back.
 */
public class VipEvent {
}
