/*
 * Relation types between two users; each constant's key equals its own name and comes with a fixed
 * Chinese display label, both read through the abstract getters.
 */
package com.telrolia.framework.domain.model;

public enum RelationEnum {

	PROXY {
		@Override
		public String getValue() {
			return "代理";
		}

		@Override
		public String getKey() {
			return "PROXY";
		}
	},
	LEADER {
		@Override
		public String getValue() {
			return "领导";
		}

		@Override
		public String getKey() {
			return "LEADER";
		}
	},
	MEMBER {
		@Override
		public String getValue() {
			return "下属";
		}

		@Override
		public String getKey() {
			return "MEMBER";
		}
	};
	
	public abstract String getValue();
	public abstract String getKey();
	
}
