<html><body>
<h2>Welcome to PocketFSA!</h2>
<p>Hello ${adminContactName!},</p>
<p>Your PocketFSA account has been created. Verify your e-mail address here:
<a href="${domain!}/emailVerification/${subScriptionKey!}">${domain!}/emailVerification/${subScriptionKey!}</a></p>
<p>Thanks,<br>The PocketFSA Team</p>
</body></html>
