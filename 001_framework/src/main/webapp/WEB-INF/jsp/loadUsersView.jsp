<%@ page contentType="text/html; charset=UTF-8" import="com.telrolia.framework.domain.model.RelationEnum" %>
<html><body>
<form action="allUserList.action">
	User name <input name="user.userName"> Fact name <input name="user.factName"> Company <input name="user.userCompany">
	Areas <input name="user.firstArea"> <input name="user.secondArea"> <input name="user.thirdArea">
	<input type="hidden" name="page.start" value="0"> <input type="hidden" name="page.limit" value="20">
	<input type="submit" value="Search users">
</form>
<form action="addRelationUser.action" method="post">
	User id <input name="relationUser.userId"> Relation user id <input name="relationUser.relationUserId">
	<select name="relationUser.type">
	<% for (RelationEnum relation : RelationEnum.values()) { %>
		<option value="<%= relation.getKey() %>"><%= relation.getValue() %></option>
	<% } %>
	</select>
	<input type="submit" value="Add relation">
</form>
</body></html>
