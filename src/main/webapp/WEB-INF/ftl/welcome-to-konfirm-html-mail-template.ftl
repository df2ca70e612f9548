<html><body>
<h2>Welcome to Konfirm!</h2>
<p>Hello ${adminContactName!},</p>
<p>Your Konfirm account has been created. Verify your e-mail address here:
<a href="${domain!}/emailVerification/${subScriptionKey!}">${domain!}/emailVerification/${subScriptionKey!}</a></p>
<p>Thanks,<br>The Konfirm Team</p>
</body></html>
