<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<html><body>
<s:iterator value="relationUsers">
<form action="j_spring_security_proxy" method="post">
	<input type="hidden" name="j_proxy_id" value="<s:property value="relationUserId"/>">
	<input type="submit" value="Act as user <s:property value="relationUserId"/>">
</form>
</s:iterator>
<s:if test="user != null">
<form action="j_spring_security_proxy" method="post">
	<input type="hidden" name="j_proxy_id" value="<s:property value="user.id"/>">
	<input type="submit" value="Back to <s:property value="user.userName"/>">
</form>
</s:if>
</body></html>
