<html><body>
<h2>Welcome to PestoField!</h2>
<p>Hello ${adminContactName!},</p>
<p>Your PestoField account has been created. Verify your e-mail address here:
<a href="${domain!}/emailVerification/${subScriptionKey!}">${domain!}/emailVerification/${subScriptionKey!}</a></p>
<p>Thanks,<br>The PestoField Team</p>
</body></html>
