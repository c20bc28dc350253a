<%-- Included in every property page form of this module: iPrintUtil.validatePage checks this field on save. --%>
<input type="hidden" name="iPrintValidPage" value="true">
