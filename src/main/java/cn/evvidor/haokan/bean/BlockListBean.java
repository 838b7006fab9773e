/*
 * Serializable holder for one block: its id, its name, a list of MenuListBean entries, a tag, a
 * content id and an action string, each reached through a plain getter and setter.
 */
package cn.evvidor.haokan.bean;

import java.io.Serializable;
import java.util.List;

public class BlockListBean implements Serializable {

    private int BlockID;
    private String Name;
    /**
     * Null until setMenuList is called; the getter hands back the stored list itself, so changes
     * made through it alter this bean.
     */
    private List<MenuListBean> MenuList;

    private int tag;

    private int contentid;
    private String action;

    public int getBlockID() {
        return BlockID;
    }

    public void setBlockID(int BlockID) {
        this.BlockID = BlockID;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public List<MenuListBean> getMenuList() {
        return MenuList;
    }

    public void setMenuList(List<MenuListBean> MenuList) {
        this.MenuList = MenuList;
    }

    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public int getContentid() {
        return contentid;
    }

    public void setContentid(int contentid) {
        this.contentid = contentid;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }
}
