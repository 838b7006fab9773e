/*
 * Holds the people listed for a video, each a Person with a name and a role. The list stays null
 * until setPersonList is called.
 */
package cn.evvidor.haokan.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The cast and crew of a video.
 */
public class PshListBean implements Serializable {
	private List<Person> personList;

	public List<Person> getPersonList() {
		return personList;
	}
	public void setPersonList(List<Person> personList) {
		this.personList = personList;
	}

	/**
	 * Being static, a Person holds no reference to a PshListBean, so it serializes on its own.
	 */
	public static class Person implements Serializable {
		private String name;
		private String role;

		public String getName() {
			return name;
		}
		public void setName(String name) {
			this.name = name;
		}
		public String getRole() {
			return role;
		}
		public void setRole(String role) {
			this.role = role;
		}
	}
}
