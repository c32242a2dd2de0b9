/*
 * Service calls over relation records between users and over paged user listings; the paged calls
 * fill either a Pagination or a PageVO, and the two deleteRelationUser overloads remove records
 * either by a list of ids or by the user, related user and type of a given record.
 */
package com.telrolia.framework.facade.iface;

import com.telrolia.framework.domain.model.ExtFkRelationUser;
import com.telrolia.framework.domain.model.pagination.Pagination;
import com.telrolia.framework.web.vo.PageVO;
import com.telrolia.framework.web.vo.UserVo;

import java.util.List;

public interface ExtRelationUserFacadeIface {

	public List<ExtFkRelationUser> loadRelationUsers(Boolean isAdmin, Long userId, String userName, Pagination pagination);
	
	public ExtFkRelationUser loadRelationUser(Long id);
	
	public List<ExtFkRelationUser> loadProxyUser(Long proxyUserId);
	
	/**
	 * The implementation matches the first id against the record's userId and the second against
	 * relationUserId.
	 */
	public ExtFkRelationUser loadProxyUser(Long proxyUserId, Long relationUserId);
	
	public void createRelationUser(ExtFkRelationUser relationUser);
	
	public void updateRelationUser(ExtFkRelationUser relationUser);
	
	public void deleteRelationUser(final Long[] ids);

	public abstract Long loadUserId(String proxyUserName);
	
	public abstract PageVO getUserList(UserVo user ,PageVO page)throws Exception;
	
	public abstract PageVO getRelationUserList(UserVo user ,PageVO page)throws Exception;
	
	public abstract void deleteRelationUser(ExtFkRelationUser relationUser )throws Exception;
	
	public abstract UserVo findUserById(Long userId) throws Exception;
}
