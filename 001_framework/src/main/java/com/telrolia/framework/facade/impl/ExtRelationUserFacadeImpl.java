/*
 * Builds the queries behind relation and user screens and passes them to the persistence object,
 * which has to be set through the setter before any call. Listing and proxy queries skip rows
 * whose deleted flag is set. The PageVO listings first run a count query and store the total on
 * the page, then fetch a page only when the count is positive, turning each row array into a map
 * with fixed keys.
 */
package com.telrolia.framework.facade.impl;

import com.telrolia.framework.domain.model.ExtFkRelationUser;
import com.telrolia.framework.domain.model.RelationEnum;
import com.telrolia.framework.domain.model.pagination.Pagination;
import com.telrolia.framework.domain.persistence.iface.ExtRelationUserPersistenceIface;
import com.telrolia.framework.facade.iface.ExtRelationUserFacadeIface;
import com.telrolia.framework.web.vo.PageVO;
import com.telrolia.framework.web.vo.UserVo;

import java.lang.reflect.Array;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Restrictions;

public class ExtRelationUserFacadeImpl implements ExtRelationUserFacadeIface {

	
	private ExtRelationUserPersistenceIface extRelationUserPersistence;
	
	/**
	 * isAdmin is unboxed in both branches, so it must not be null.
	 */
	public List<ExtFkRelationUser> loadRelationUsers(Boolean isAdmin, Long userId, String userName, Pagination pagination) {
		if(StringUtils.isEmpty(userName)){ //未输入姓名
			// With no name, a criteria query over mapped properties is enough; non-admin callers
			// are limited to records where they are either userId or relationUserId.
			DetachedCriteria detachedCriteria = DetachedCriteria.forClass(ExtFkRelationUser.class);
			if(!isAdmin){ //非系统管理员权限
				detachedCriteria.add(Restrictions.or(Restrictions.eq("relationUserId", userId),Restrictions.eq("userId", userId)));
			}
			detachedCriteria.add(Restrictions.eq("deleted", false));
			
			return extRelationUserPersistence.loadRelationUsers(detachedCriteria, pagination);
		}else{
			// A name filter needs the user table, so native SQL joins it on either side of the
			// relation and matches user_name with the name wrapped in % on both ends; distinct
			// drops the duplicate that arises when both sides match.
			StringBuffer sql = new StringBuffer();
			sql.append("select distinct t1.*  from fk_relation_user as t1 left outer join fk_user as t2");
			sql.append(" on t1.user_id=t2.id or t1.relation_user_id=t2.id ");
			
			sql.append(" where t1.is_deleted=0 and t2.user_name like ? ");
			if(!isAdmin){ //非系统管理员权限
				sql.append(" and (relation_user_id= "+userId+" or user_id="+userId+") ");
			}
			return extRelationUserPersistence.loadRelationUsers(sql.toString(), pagination, new Object[]{"%" + userName + "%"});
		}
	}
	
	
	public ExtFkRelationUser loadRelationUser(Long id) {
		return extRelationUserPersistence.loadRelationUser(id);
	}
	
	public void createRelationUser(ExtFkRelationUser relationUser) {
		extRelationUserPersistence.createRelationUser(relationUser);
	}
	
	public void updateRelationUser(ExtFkRelationUser relationUser) {
		extRelationUserPersistence.updateRelationUser(relationUser);
	}
	
	public void deleteRelationUser(final Long[] ids) {
		extRelationUserPersistence.deleteRelationUsers(ids);
	}
	
	/**
	 * The scalar is cast to BigDecimal, so the id column must map to that type; when no row
	 * matches, the method returns null.
	 */
	public Long loadUserId(String userName) {
		BigDecimal b = (BigDecimal)extRelationUserPersistence.loadOneBySql("select id from fk_user where user_name=? ", new String[]{userName});
		return b!=null?b.longValue():null;
	}
	
	/**
	 * HQL on entity properties; returns every non-deleted PROXY record whose userId is the given
	 * id.
	 */
	public List<ExtFkRelationUser> loadProxyUser(Long userId){
		return extRelationUserPersistence.loadRelationUsers("from com.telrolia.framework.domain.model.ExtFkRelationUser where deleted=false and userId="+userId+" and type=? ", new String[]{RelationEnum.PROXY.getKey()});
	}
	
	/**
	 * Only the first match is returned, or null when none exists.
	 */
	public ExtFkRelationUser loadProxyUser(Long userId, Long proxyUserId) {
		List<ExtFkRelationUser> relationUsers = extRelationUserPersistence.loadRelationUsers("from com.telrolia.framework.domain.model.ExtFkRelationUser where deleted=false and userId="+userId+" and relationUserId="+proxyUserId+" and type=? ", new String[]{RelationEnum.PROXY.getKey()});
		if(relationUsers!=null&&relationUsers.size()>0){
			return relationUsers.get(0);
		}
		return null;
	}

	/* (non-Javadoc)
	 * @see com.telrolia.framework.facade.iface.ExtRelationUserFacadeIface#getUserList(com.telrolia.framework.web.vo.UserVo, com.telrolia.framework.web.vo.PageVO)
	 */
	public PageVO getUserList(UserVo user, PageVO page) throws Exception {
		// The count and page queries share one FROM/WHERE tail and one parameter list, so the ?
		// placeholders line up in both.
		StringBuffer csql = new StringBuffer("select count(*) ");
		StringBuffer  qsql =  new StringBuffer(" select u1.id,u1.user_name,u2.fact_name,u2.user_company,u1.create_time");
		StringBuffer sb = new StringBuffer(" from fk_user u1  inner join fk_user_info u2 on u1.id = u2.id  where u1.is_deleted = 0 ");
		List<Object> params = new ArrayList<Object>();
		// A null user means no filters. Text filters apply to non-empty values, trimmed and
		// wrapped in %, and area filters apply only to non-null, non-zero ids.
		if(user != null)
		{
			if(user.getUserName() != null && !user.getUserName().equals(""))
			{
				sb.append("  and u1.user_name like ?");
				params.add("%" + user.getUserName().trim() + "%");
			}
			if(user.getFirstArea() != null && user.getFirstArea() != 0l)
			{
				sb.append("  and u2.first_area = "+ user.getFirstArea() + "");
			}
			if(user.getSecondArea() != null && user.getSecondArea() != 0l)
			{
				sb.append("  and u2.second_area = "+ user.getSecondArea() + "");
			}
			if(user.getThirdArea() != null && user.getThirdArea() != 0l)
			{
				sb.append("  and u2.third_area = "+ user.getThirdArea() + "");
			}
			
			if(user.getFactName() != null && !user.getFactName().equals(""))
			{
				sb.append("  and u2.fact_name like ?");
				params.add("%" + user.getFactName().trim() + "%");
			}
			if(user.getUserCompany() != null && !user.getUserCompany().equals(""))
			{
				sb.append("  and u2.user_company like ?");
				params.add("%" + user.getUserCompany().trim() + "%");
			}
		}
		csql.append(sb);
		qsql.append(sb).append(" order by id desc");
		List cList = this.extRelationUserPersistence.loadListBySql(csql.toString(), params.toArray());
		// The count arrives as the first list element; its text is parsed, so any numeric type
		// works.
		Long c = Long.parseLong(cList.get(0).toString());
		page.setResults(c);
		// When the count is zero, setList is not called, so the page keeps whatever list it held.
		if(c > 0){
			// start is the first row offset and limit is the page size; each row is an array read
			// by position in SELECT order: id, user_name, fact_name, user_company, create_time.
			List list = this.extRelationUserPersistence.executeSQLQuery(qsql.toString(), params.toArray(), page.getStart(),page.getLimit());
			List l = new ArrayList();
			for(int i = 0;i <list.size();i++)
			{
				Object o = list.get(i);
				Map m = new HashMap();
				m.put("id", Array.get(o, 0));
				m.put("userName", Array.get(o, 1));
				m.put("factName", Array.get(o, 2));
				m.put("userCompany", Array.get(o, 3));
				m.put("createTime", Array.get(o, 4));
				l.add(m);
			}
				page.setList(l);
			}
		return page;
	}

	public UserVo findUserById(Long id) throws Exception {
		String sql = " select u1.id,u1.user_name,u2.fact_name from fk_user u1 "+
		   "  inner join fk_user_info u2 on u1.id = u2.id  where u1.is_deleted = 0 and u1.id =?";
		
		// The id must match a non-deleted user that has an info row; with no row, Array.get
		// receives null and throws NullPointerException.
		Object o =	extRelationUserPersistence.loadOneBySql(sql, new Object[]{id});
		UserVo user =new UserVo();
		user.setId(Long.parseLong( Array.get(o, 0).toString()));
		user.setUserName("" + Array.get(o, 1));
		user.setFactName(""+Array.get(o, 2));
		return user;
	}

	public PageVO getRelationUserList(UserVo user, PageVO page)
			throws Exception {
		// Lists the proxies of the given user: relation rows of type PROXY whose user_id is that
		// user's id, joined to the related user's account and info; user must be non-null.
		StringBuffer csql = new StringBuffer("select count(r.id) ");
		StringBuffer  qsql =  new StringBuffer(" select r.id,u1.id as userId,u1.user_name,u2.fact_name");
		StringBuffer sb = new StringBuffer(" from fk_relation_user r inner join fk_user u1 on r.relation_user_id = u1.id ");
		sb.append(" inner join fk_user_info u2 on r.relation_user_id  = u2.id ");
		sb.append("  where r.is_deleted = 0 and u1.is_deleted =0 and r.user_id  = " + user.getId() + " and r.type = '" + RelationEnum.PROXY.getKey() + "' ");
		
		csql.append(sb);
		qsql.append(sb);
		// No placeholders are used, so both queries get null parameters.
		List cList = this.extRelationUserPersistence.loadListBySql(csql.toString(), null);
		Long c = Long.parseLong(cList.get(0).toString());
		page.setResults(c);
		if(c > 0){
			List list = this.extRelationUserPersistence.executeSQLQuery(qsql.toString(), null,  page.getStart(),page.getLimit());
			List l = new ArrayList();
			for(int i = 0;i <list.size();i++)
			{
				// The map's id is column 1, the related user's id, not the relation row id in
				// column 0.
				Object o = list.get(i);
				Map m = new HashMap();
				m.put("id", Array.get(o, 1));
				m.put("userName", Array.get(o, 2));
				m.put("factName", Array.get(o, 3));
				l.add(m);
			}
			page.setList(l);
		}
		return page;
	}


	/**
	 * Soft delete: flags every row with this record's user, related user and type, not only the
	 * row with its own id.
	 */
	public void deleteRelationUser(ExtFkRelationUser relationUser) throws Exception {
		String sql = " update fk_relation_user set is_deleted=1   where user_id = ? and relation_user_id =? and type = ?";
		this.extRelationUserPersistence.executeSQLUpdate(sql, new Object[]{relationUser.getUserId(),relationUser.getRelationUserId(),relationUser.getType()});
	}

	public void setExtRelationUserPersistence(
			ExtRelationUserPersistenceIface extRelationUserPersistence) {
		this.extRelationUserPersistence = extRelationUserPersistence;
	}
}
