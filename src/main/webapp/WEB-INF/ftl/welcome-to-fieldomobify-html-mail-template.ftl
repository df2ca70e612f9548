<html><body>
<h2>Welcome to Fieldomobify!</h2>
<p>Hello ${adminContactName!},</p>
<p>Your Fieldomobify account has been created. Verify your e-mail address here:
<a href="${domain!}/emailVerification/${subScriptionKey!}">${domain!}/emailVerification/${subScriptionKey!}</a></p>
<p>Thanks,<br>The Fieldomobify Team</p>
</body></html>
