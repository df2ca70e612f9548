package com.brataro.fieldomobify.commons;

public class JVMParameters {
	
	
	 /**
	  * Prints heap figures in whole megabytes; integer division drops the remainder, so values
	  * below 1 MB show as 0.
	  */
	 public static void main(String[] args) {

	        // 1024 * 1024 bytes per megabyte.
	        int mb = 1024*1024;
	         
	        //Getting the runtime reference from system
	        Runtime runtime = Runtime.getRuntime();
	         
	        System.out.println("***** Heap utilization statistics [MB] *****\n");
	         
	        //Print total memory
	        System.out.println("Total Memory: " + runtime.totalMemory()/mb);
	         
	        //Print free memory
	        System.out.println("Free Memory: " + runtime.freeMemory()/mb);
	         
	        //Print used memory
	        System.out.println("Used Memory: " + (runtime.totalMemory()-runtime.freeMemory())/(mb));
	         
	        //Print Maximum available memory
	        System.out.println("Max Memory: " + runtime.maxMemory() / mb);
}
}
