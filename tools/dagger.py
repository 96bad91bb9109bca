#!/usr/bin/env python3
"""Between the build's two Dagger steps (no Hilt processor runs; the checked-in Hilt/Dagger output is
compiled as it is): keeps what the first step wrote for the compiled modules and is not checked in,
beside the component's two sources, as the sources of the second step.
Usage: dagger.py <build directory>"""
import glob, os, shutil, sys

root = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
java = os.path.join(root, "src/main/java")
target = os.path.abspath(sys.argv[1])
work = os.path.join(target, "dagger")
COMPONENT = ["com/solrador/app/FanBetApplication_HiltComponents.java", "com/solrador/app/Hilt_FanBetApplication.java"]

out = os.path.join(work, "src")
shutil.rmtree(out, ignore_errors=True)
scratch = os.path.join(work, "scratch")
for path in glob.glob(os.path.join(scratch, "**/*.java"), recursive=True):
    rel = os.path.relpath(path, scratch)
    if not os.path.exists(os.path.join(java, rel)):
        os.makedirs(os.path.dirname(os.path.join(out, rel)), exist_ok=True)
        shutil.copy(path, os.path.join(out, rel))
for rel in COMPONENT:
    os.makedirs(os.path.dirname(os.path.join(out, rel)), exist_ok=True)
    shutil.copy(os.path.join(java, rel), os.path.join(out, rel))
