<html><body>
<h2>Estimate ${estimateNumber!}</h2>
<p>Date: ${createdDATE!}</p>
<p>To: ${firstName!} ${lastName!}<br>${address!}<br>${city!}<br>Phone: ${phoneNo!}<br>E-mail: ${emailId!}</p>
<p>Job: ${jobName!} (${jobNumber!})</p>
<p>${summary!}</p>
<p>${scopeOfWork!}</p>
<table>
<tr><th>Service</th><th>Price</th><th>Qty</th><th>Tax</th><th>Amount</th></tr>
${service!}
<tr><th>Material</th><th>Price</th><th>Qty</th><th>Tax</th><th>Amount</th></tr>
${material!}
</table>
<p>Subtotal: ${currency!} ${subtotal!}<br>Tax: ${currency!} ${taxAmount!}<br>Total: ${currency!} ${total!}</p>
</body></html>
