<%-- Included in every iPrintX property page form: iPrintUtil.validatePage checks this field on save. --%>
<input type="hidden" name="iPrintValidPage" value="true">
