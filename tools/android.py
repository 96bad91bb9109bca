#!/usr/bin/env python3
"""The Android steps Maven can't do: puts the AARs' classes on the class path, runs aapt over
src/main/res and the AARs' resources (keeping the ids of the checked-in R.java files through a
generated public.xml), and writes Robolectric's test_config.properties.
Usage: android.py <build directory>"""
import glob, os, re, shutil, subprocess, sys, zipfile

root = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
target = os.path.abspath(sys.argv[1])
res = os.path.join(root, "src/main/res")
assets = os.path.join(root, "src/main/assets")
manifest = os.path.join(root, "src/main/AndroidManifest.xml")
framework = "/usr/share/android-framework-res/framework-res.apk"
aapt_dir = os.path.join(target, "aapt")
gen = os.path.join(target, "generated-sources/aapt")


def unpack_classes(aar, into):
    with zipfile.ZipFile(aar) as z:
        for name in z.namelist():
            if name == "classes.jar" or (name.startswith("libs/") and name.endswith(".jar")):
                with z.open(name) as jar, zipfile.ZipFile(jar) as j:
                    for entry in j.namelist():
                        if not entry.endswith("/") and (entry.endswith(".class") or entry.endswith(".kotlin_module") or "META-INF/services/" in entry):
                            j.extract(entry, into)


def aar_resources(aar, into):
    """Copies an AAR's res/ folder, rewritten for Debian's aapt; returns its package name or None."""
    with zipfile.ZipFile(aar) as z:
        names = [n for n in z.namelist() if n.startswith("res/") and not n.endswith("/")]
        package = re.search(rb'package="([^"]+)"', z.read("AndroidManifest.xml")).group(1).decode()
        if not names:
            return None
        for n in names:
            out = os.path.join(into, n[4:])
            os.makedirs(os.path.dirname(out), exist_ok=True)
            data = z.read(n)
            if n.endswith(".xml"):
                data = re.sub(rb'<id name="([^"]+)"\s*/>', rb'<item type="id" name="\1"/>', data)
            open(out, "wb").write(data)
    return package


def existing_resources():
    """(type, name) of each resource under src/main/res."""
    found = set()
    for path in glob.glob(os.path.join(res, "*", "*")):
        folder = os.path.basename(os.path.dirname(path)).split("-")[0]
        name = os.path.basename(path).split(".")[0]
        if folder == "values":
            text = open(path, encoding="utf-8").read()
            for tag, n in re.findall(r'<(string|color|dimen|style|bool|integer|array|string-array|integer-array|plurals)\s+name="([^"]+)"', text):
                kind = {"string-array": "array", "integer-array": "array"}.get(tag, tag)
                found.add((kind, n.replace(".", "_")))
            for n in re.findall(r'<item\s+[^>]*type="(\w+)"[^>]*name="([^"]+)"', text):
                found.add(n)
        else:
            found.add((folder, name))
    return found


def public_xml(into):
    """public.xml with the id each checked-in R.java holds, for the resources that exist."""
    exists = existing_resources()
    styles = {}
    for path in glob.glob(os.path.join(root, "src/main/java/**/R.java"), recursive=True):
        kind = None
        for line in open(path, encoding="utf-8"):
            m = re.search(r"class (\w+)\s*\{", line)
            if m:
                kind = m.group(1)
            m = re.search(r"int (\w+)\s*=\s*(0x[0-9a-fA-F]+|\d+);", line)
            if m and kind and (kind, m.group(1)) in exists:
                styles[(kind, m.group(1))] = "0x%08x" % int(m.group(2), 0)
    lines = ['<?xml version="1.0" encoding="utf-8"?>', "<resources>"]
    for (kind, name), rid in sorted(styles.items(), key=lambda x: int(x[1], 16)):
        real = name
        if kind == "style":
            real = next((s for s in style_names() if s.replace(".", "_") == name), name)
        lines.append(f'  <public type="{kind}" name="{real}" id="{rid}" />')
    lines.append("</resources>")
    os.makedirs(os.path.join(into, "values"), exist_ok=True)
    open(os.path.join(into, "values/public.xml"), "w").write("\n".join(lines) + "\n")


def style_names():
    names = []
    for path in glob.glob(os.path.join(res, "values*", "*.xml")):
        names += re.findall(r'<style\s+name="([^"]+)"', open(path, encoding="utf-8").read())
    return names


def run_aapt(res_dirs, packages):
    os.makedirs(gen, exist_ok=True)
    scratch = os.path.join(aapt_dir, "r")
    shutil.rmtree(scratch, ignore_errors=True)
    os.makedirs(scratch)
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
           "-M", manifest, "-I", framework, "-F", os.path.join(aapt_dir, "resources.ap_"), "-J", scratch]
    for d in res_dirs:
        cmd += ["-S", d]
    if os.path.isdir(assets):
        cmd += ["-A", assets]
    if packages:
        cmd += ["--extra-packages", ":".join(sorted(packages))]
    return subprocess.run(cmd, capture_output=True, text=True), scratch


def main():
    shutil.rmtree(aapt_dir, ignore_errors=True)
    shutil.rmtree(gen, ignore_errors=True)
    classes = os.path.join(target, "classes")
    test_classes = os.path.join(target, "test-classes")
    main_aars = sorted(glob.glob(os.path.join(target, "aar/main/*.aar")))
    main_names = {os.path.basename(a) for a in main_aars}
    for aar in main_aars:
        unpack_classes(aar, classes)
    for aar in sorted(glob.glob(os.path.join(target, "aar/test/*.aar"))):
        if os.path.basename(aar) not in main_names:
            unpack_classes(aar, test_classes)

    res_dirs, packages = [], set()
    pinned = os.path.join(aapt_dir, "public-res")
    public_xml(pinned)
    res_dirs.append(pinned)
    if os.path.isdir(res):
        res_dirs.append(res)
    for aar in main_aars:
        into = os.path.join(aapt_dir, "aar-res", os.path.basename(aar)[:-4])
        package = aar_resources(aar, into)
        if package:
            res_dirs.append(into)
            packages.add(package)
    # Attributes this framework-res.apk lacks (e.g. android:lStar) are dropped from the AARs' files.
    for _ in range(20):
        result, scratch = run_aapt(res_dirs, packages)
        if result.returncode == 0:
            break
        missing = set(re.findall(r"No resource identifier found for attribute '(\w+)' in package 'android'", result.stderr))
        missing |= set(re.findall(r"Resource is not public\. \(at '(\w+)'", result.stderr))
        missing_res = set(re.findall(r"No resource found that matches the given name: attr 'android:(\w+)'", result.stderr))
        missing_res |= set(re.findall(r"unable to find attribute android:(\w+)", result.stderr))
        if not (missing or missing_res):
            sys.exit("aapt failed:\n" + result.stderr)
        for d in res_dirs[2:] if os.path.isdir(res) else res_dirs[1:]:
            for f in glob.glob(os.path.join(d, "**/*.xml"), recursive=True):
                text = open(f, encoding="utf-8").read()
                new = text
                for a in missing:
                    new = re.sub(r'\s+android:%s="[^"]*"' % a, "", new)
                for a in missing_res:
                    new = re.sub(r'\s*<item name="android:%s">[^<]*</item>' % a, "", new)
                    new = re.sub(r'\s*<attr name="android:%s"\s*/>' % a, "", new)
                    new = re.sub(r'\s+android:%s="[^"]*"' % a, "", new)
                if new != text:
                    open(f, "w", encoding="utf-8").write(new)
    else:
        sys.exit("aapt failed:\n" + result.stderr)
    # R classes of the AARs' packages; the app's own R classes are checked in.
    for path in glob.glob(os.path.join(scratch, "**/R.java"), recursive=True):
        rel = os.path.relpath(path, scratch)
        if rel.startswith("com/solrador/"):
            continue
        os.makedirs(os.path.dirname(os.path.join(gen, rel)), exist_ok=True)
        shutil.copy(path, os.path.join(gen, rel))

    config = os.path.join(aapt_dir, "config/com/android/tools")
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, "test_config.properties"), "w") as f:
        f.write(f"android_merged_manifest={manifest}\n")
        f.write(f"android_resource_apk={os.path.join(aapt_dir, 'resources.ap_')}\n")
        f.write("android_custom_package=com.solrador.app\n")


main()
