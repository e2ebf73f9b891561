@echo off
rem Windows start of EL-Sizing, run from the folder that holds config\ (the launcher runs .\EL-sizing.bat).
java -cp "target\classes;target\dependency\*;." com.sf.ospe.OspeSplasher %*
